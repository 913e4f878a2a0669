/*
 * Drives the case flows end to end against the test web service that AppTest starts: members and
 * providers log in, open dashboards and case details, and work with attachments, comments, closing
 * and feedback. Each test relies on the data the server starts with, such as four member cases and
 * two assigned ones. Results are read from the screens, or by posting straight to the server with
 * post. Replies arrive off the main thread, so assertions that follow a request sit behind await,
 * which keeps idling the looper until the condition holds.
 */
package com.quaberel.emarati.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaberel.emarati.app.CaseCommentsScreen14.CaseCommentsScreenFragment;
import com.quaberel.emarati.app.CaseDashBoardAssignScreen15.CaseDashboardAssignScreenFragment;
import com.quaberel.emarati.app.CaseDashboardScreen10.CaseDashboardScreenFragment;
import com.quaberel.emarati.app.CaseDetailSubmitScreen12.CaseDetailSubmitScreen;
import com.quaberel.emarati.app.CaseDetailViewScreen13.CaseDetailViewScreenFragment;
import com.quaberel.emarati.app.FeedBackFormScreen16.FeedbackFormScreenFragment;
import com.quaberel.emarati.app.MapScreen9.MapScreenFragment;
import com.quaberel.emarati.app.adapter.CommentChatListAdapter;
import com.quaberel.emarati.app.model.CommentsListResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class CasesTest extends AppTest {

    /** Logs in and opens the case at this position of the member's or the provider's dashboard. */
    private void openCase(String user, String password, int position) {
        loginAs(user, password);
        // The member lands on the map and reaches cases through the Dashboard tab, while the
        // provider lands directly on the assigned-cases list.
        if ("member".equals(user)) {
            await(() -> shown() instanceof MapScreenFragment);
            tap("Dashboard");
            tapRow(R.id.recyclerview, position);
        } else {
            await(() -> shown() instanceof CaseDashboardAssignScreenFragment);
            tapRow(R.id.recyclerview_assigned_cases, position);
        }
        // Waiting for a non-empty case reference makes sure the detail reply has arrived, not only
        // that the fragment is on screen.
        await(() -> shown() instanceof CaseDetailViewScreenFragment && text(R.id.tv_case_ref).length() > 0);
    }

    @Test
    public void memberDashboardCountsAndListsCasesAndOpensOne() {
        loginAs("member", "member123");
        await(() -> shown() instanceof MapScreenFragment);
        tap("Dashboard");
        // Both conditions are needed because the fragment is shown before its list reply arrives.
        // Four is the number of the member's cases on the test server.
        await(() -> shown() instanceof CaseDashboardScreenFragment && rows(R.id.recyclerview) == 4);
        // The counts come from a separate summary request, so they get their own await.
        await(() -> text(R.id.tv_closed_count).equals("1"));
        assertEquals("1", text(R.id.tv_draft_count));
        assertEquals("2", text(R.id.tv_in_progress_count));
        tapRow(R.id.recyclerview, 1);
        await(() -> shown() instanceof CaseDetailViewScreenFragment);
        // Position 1 is the second row and carries case ID 2, the case the detail tests open as
        // HM-1002.
        assertEquals("2", shown().getArguments().getString("case_id"));
    }

    @Test
    public void providerDashboardCountsAssignedCasesAndOpensOne() {
        loginAs("provider", "provider123");
        await(() -> shown() instanceof CaseDashboardAssignScreenFragment && rows(R.id.recyclerview_assigned_cases) == 2);
        assertEquals("1", text(R.id.tv_in_progress_count));
        assertEquals("1", text(R.id.tv_closed_count));
        // The first assigned row is case 2, and its count of 2 matches the two attachments the
        // detail test finds for that case.
        assertEquals("2", ((TextView) row(R.id.recyclerview_assigned_cases, 0).findViewById(R.id.tvAttachmentsCount)).getText().toString());
        tapRow(R.id.recyclerview_assigned_cases, 0);
        await(() -> shown() instanceof CaseDetailViewScreenFragment);
        assertEquals("2", shown().getArguments().getString("case_id"));
    }

    @Test
    public void dashboardsLeftBeforeTheirRepliesAskNothingMore() {
        loginAs("provider", "provider123");
        await(() -> shown() instanceof CaseDashboardAssignScreenFragment && rows(R.id.recyclerview_assigned_cases) == 2);
        // Opening each dashboard and pressing Back at once removes it before its requests answer.
        tap("Dashboard");
        activity.onBackPressed();
        tap("Assign cases");
        activity.onBackPressed();
        idle();
        // A reply and a failure that reach the two dashboards after Back took them away.
        activity.caseDashboardScreenFragment.onSuccess("svchelpme.asmx/get_Cases_by_Member_ID",
                Response.success(post("get_Cases_by_Member_ID", "member_ID=2")));
        activity.caseDashboardAssignScreenFragment.onFailure("svchelpme.asmx/get_Assigned_Cases_Summary_by_member_ID",
                new IOException("offline"));
        // The test passes if neither late callback throws or moves the app away from the
        // provider's dashboard.
        assertTrue(shown() instanceof CaseDashboardAssignScreenFragment);
    }

    @Test
    public void caseDetailShowsTheCaseItsAttachmentsAndItsButtons() {
        openCase("member", "member123", 1);
        assertEquals("HM-1002", text(R.id.tv_case_ref));
        assertEquals("In Progress", text(R.id.tv_status));
        assertEquals("Dr. Sara Khan", text(R.id.tv_assigned_to));
        await(() -> rows(R.id.recyclerview_attachments) == 2);
        View own = row(R.id.recyclerview_attachments, 0);
        // The first attachment shows the remove icon and the second hides it, so removal is
        // offered per attachment.
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_remove).getVisibility());
        assertEquals(View.GONE, row(R.id.recyclerview_attachments, 1).findViewById(R.id.iv_remove).getVisibility());

        // Tapping the name opens the file in a WebView screen. Only the end of the loaded URL is
        // checked against the file name.
        own.findViewById(R.id.tv_attachment_name).performClick();
        idle();
        assertTrue(shown() instanceof FragmentAttachement);
        assertTrue(shadowOf((WebView) shown().getView()).getLastLoadedUrl().endsWith("/report.txt"));
        activity.onBackPressed();
        idle();

        click(R.id.btn_comments);
        assertTrue(shown() instanceof CaseCommentsScreenFragment);
        assertEquals("2", shown().getArguments().getString("case_id"));
        assertEquals("In Progress", shown().getArguments().getString("status"));
        // Back is pressed between the buttons so that each one is tapped from the detail screen
        // again.
        activity.onBackPressed();
        idle();
        click(R.id.btn_feedback);
        assertTrue(shown() instanceof FeedbackFormScreenFragment);
        assertEquals("2", shown().getArguments().getString("case_id"));
    }

    @Test
    public void removingOwnAttachmentDropsItsRow() {
        openCase("member", "member123", 1);
        await(() -> rows(R.id.recyclerview_attachments) == 2);
        row(R.id.recyclerview_attachments, 0).findViewById(R.id.iv_remove).performClick();
        // Waiting for the list to drop to one row covers the remove request's round trip before
        // the toast is read.
        await(() -> rows(R.id.recyclerview_attachments) == 1);
        assertEquals("Attachment remove successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void attachBarUploadsThePickedFileToTheCase() {
        openCase("member", "member123", 1);
        tap("Attach a file");
        // Tapping the bar starts a picker for a result. The test answers that request itself
        // instead of opening a real picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://downloads/invoice.pdf");
        // The shadow content resolver serves these bytes for the URI, so the app can read the file
        // it is handed.
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("PDF".getBytes()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        await(() -> rows(R.id.recyclerview_attachments) == 3);
        assertEquals("invoice.pdf", ((TextView) row(R.id.recyclerview_attachments, 2).findViewById(R.id.tv_attachment_name)).getText().toString());
    }

    private boolean starPressed(int id) {
        ImageView star = activity.findViewById(id);
        // Compares the resource the star's drawable was created from with the pressed-star image.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.screen16_star_pressed;
    }

    @Test
    public void providerCommentsOnAndClosesAnInProgressCase() {
        openCase("provider", "provider123", 0);
        click(R.id.btn_comments);
        await(() -> rows(R.id.recyclerview_comments) == 2);
        // The provider's own comment at index 1 uses the sender side of the row, while the other
        // author's comment uses the receiver side.
        View own = row(R.id.recyclerview_comments, 1);
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_sender).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ll_receiver).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.recyclerview_comments, 0).findViewById(R.id.ll_receiver).getVisibility());

        // With the box empty, the tap only sets an error on the field.
        click(R.id.btn_send);
        assertEquals("Please enter comment", ((EditText) activity.findViewById(R.id.ed_comments)).getError().toString());
        type(R.id.ed_comments, "Please rest and drink water.");
        click(R.id.btn_send);
        await(() -> rows(R.id.recyclerview_comments) == 3);
        // The new comment lands as row 2, in the tvYou field on the sender side.
        assertEquals("Please rest and drink water.", ((TextView) row(R.id.recyclerview_comments, 2).findViewById(R.id.tvYou)).getText().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_case_close).getVisibility());
        click(R.id.btn_case_close);
        // Closing returns to the assigned dashboard, where closed goes from 1 to 2 and in progress
        // from 1 to 0.
        await(() -> shown() instanceof CaseDashboardAssignScreenFragment && text(R.id.tv_closed_count).equals("2"));
        assertEquals("0", text(R.id.tv_in_progress_count));
    }

    @Test
    public void commentListMadeFromRowsShowsThem() {
        // Parses the server's thread for case 3 directly, so the adapter is checked without any
        // screen.
        List<CommentsListResponse.Row> thread = new Gson().fromJson(post("get_CaseActions_By_Case_ID", "case_ID=3"),
                CommentsListResponse.class).getNewDataSet().getRow();
        CommentChatListAdapter adapter = new CommentChatListAdapter(RuntimeEnvironment.getApplication(), thread);
        assertEquals(2, adapter.getItemCount());
        // View type 0 and position 1 are bound by hand, and the second comment's text is expected
        // in tvOther.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Disabled the startup programs; it boots fast now.", text(holder.itemView, R.id.tvOther));
    }

    @Test
    public void closeButtonOnlyForTheProviderOnAnInProgressCase() {
        openCase("member", "member123", 1);
        click(R.id.btn_comments);
        // For the member the close button stays hidden, even though case 2 is in progress.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_case_close).getVisibility());
        activity.onBackPressed();
        idle();
        // Logging out through Settings leads back to the login fields, so the provider logs in
        // within the same activity.
        tap("Settings");
        tap("Log out");
        type(R.id.editTextName, "provider");
        type(R.id.editTextPassword, "provider123");
        click(R.id.buttonLogIn);
        await(() -> shown() instanceof CaseDashboardAssignScreenFragment);
        tapRow(R.id.recyclerview_assigned_cases, 1);
        // Assigned row 1 is the closed case. Waiting for the Closed status makes sure its detail
        // reply has arrived.
        await(() -> shown() instanceof CaseDetailViewScreenFragment && text(R.id.tv_status).equals("Closed"));
        click(R.id.btn_comments);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_case_close).getVisibility());
    }

    @Test
    public void memberSeesAndUpdatesTheFeedbackStars() {
        openCase("member", "member123", 2);
        click(R.id.btn_feedback);
        await(() -> text(R.id.tv_case_no).equals("HM-1003"));
        // The stored rating for case 3 shows star 4 pressed and star 5 not.
        assertTrue(starPressed(R.id.spStar4));
        assertFalse(starPressed(R.id.spStar5));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submit).getVisibility());

        // Tapping star 2 lowers the rating, so star 3 turns back to unpressed.
        click(R.id.spStar2);
        assertTrue(starPressed(R.id.spStar2));
        assertFalse(starPressed(R.id.spStar3));
        type(R.id.ed_comments, "Fixed quickly");
        click(R.id.btn_submit);
        await(() -> "Feedback updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        String stored = post("get_Members_Feedback_by_Case_ID", "case_ID=3");
        // The server stores each star as a "true" or "false" string, and star 2 set with star 3
        // cleared shows the rating went down to two.
        assertTrue(stored.contains("\"star2\":\"true\",\"star3\":\"false\""));
        assertTrue(stored.contains("Fixed quickly"));
    }

    @Test
    public void providerSeesTheFeedbackReadOnly() {
        // For the provider, assigned row 1 is case 3, the same HM-1003 feedback the member edits.
        openCase("provider", "provider123", 1);
        click(R.id.btn_feedback);
        await(() -> text(R.id.tv_case_no).equals("HM-1003"));
        // The provider gets the same form without a submit button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void caseSubmitRevealsTheSuccessImage() {
        loginAs("member", "member123");
        await(() -> shown() instanceof MapScreenFragment);
        tap("Submit a case");
        assertTrue(shown() instanceof CaseDetailSubmitScreen);
        // The success image starts collapsed at zero height and gets its height only once Submit
        // is tapped.
        assertEquals(0, activity.findViewById(R.id.successfullSubmit).getLayoutParams().height);
        tap("Submit");
        assertEquals(96, activity.findViewById(R.id.successfullSubmit).getLayoutParams().height);
    }
}
