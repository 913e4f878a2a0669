/*
 * Declares the web methods of the svchelpme.asmx service as Retrofit calls, each naming one path
 * under the base URL and the form keys it posts. Most replies come back as Call<String> and are
 * read as raw text, which fits the scalars converter of APIClient.getClient and the Call<String>
 * cast in NetworkManager.getNetworkResponce. Call<ForgotPasswordResponse>,
 * Call<GetServicesListResponse> and Call<JsonObject> need a Gson converter, such as the one
 * APIClient.getClient2 adds. The string in each @Field is the exact key the server receives:
 * renaming a Java parameter changes nothing on the wire, while changing that string changes the
 * request.
 */
package com.quaberel.emarati.app.network;

import com.google.gson.JsonObject;
import com.quaberel.emarati.app.model.GetServicesListResponse;
import com.quaberel.emarati.app.models.ForgotPasswordResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The svchelpme.asmx web methods. Each is a form-encoded POST; the trailing "Key" field is sent
 * empty by every caller.
 */
public interface APIInterface {

    /**
     * Sends only the user name and password, with no Key field. The reply text goes back to the
     * caller unparsed.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/valid_login2")
    Call<String> getLoginAccess(@Field("UserName") String userName, @Field("Password") String password);

    @FormUrlEncoded
    @POST("svchelpme.asmx/add_device_info")
    Call<String> addDeviceInfo(@Field("token") String token, @Field("device_ID") String deviceId,
                               @Field("member_ID") String memberId, @Field("device_type") String deviceType);

    /**
     * One of the few methods whose reply goes through Gson. The body must be a JSON object with a
     * Message key, which ForgotPasswordResponse maps.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Reset_Password")
    Call<ForgotPasswordResponse> get_Reset_Password(@Field("Email") String email, @Field("Key") String key);

    /**
     * Image travels as one text value like the other fields. A null argument leaves its key out of
     * the form altogether.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/member_Registration")
    Call<String> register(@Field("FirstName") String firstName, @Field("UserName") String userName,
                          @Field("Email") String email, @Field("Mobile") String mobile,
                          @Field("Password") String password, @Field("Image") String image);

    @FormUrlEncoded
    @POST("svchelpme.asmx/search_ServiceProviders")
    Call<String> searchServiceProviders(@Field("SearchText") String searchText, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Cases_by_Member_ID")
    Call<String> get_dashboad_cases(@Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Cases_Summary_by_member_ID")
    Call<String> get_dashboad_count(@Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Cases_assigned_to_SP")
    Call<String> get_assigned_cases(@Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Assigned_Cases_Summary_by_member_ID")
    Call<String> get_assigned_cases_count(@Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Case_Detail_by_Case_ID")
    Call<String> get_case_detail(@Field("case_ID") String caseId, @Field("Key") String key);

    /**
     * Unlike the other case-ID lookups, this one posts member_ID in place of Key.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Attachments_by_Case_ID")
    Call<String> get_attachments(@Field("case_ID") String caseId, @Field("member_ID") String memberId);

    /**
     * FileName and FileData go as ordinary fields of the URL-encoded body, not as a multipart
     * upload, so the whole file travels inside one text value.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/upload_Attachment")
    Call<String> upload_attachment(@Field("case_ID") String caseId, @Field("member_ID") String memberId,
                                   @Field("FileName") String fileName, @Field("FileData") String fileData);

    /**
     * Returns a JsonObject, so the call can only be built from a Retrofit that has a Gson
     * converter. The scalars-only client cannot build it.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/remove_attachments")
    Call<JsonObject> remove_attachments(@Field("attachment_ID") String attachmentId);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_CaseActions_By_Case_ID")
    Call<String> get_comments(@Field("case_ID") String caseId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/add_comments")
    Call<String> add_comment(@Field("Comments") String comments, @Field("case_ID") String caseId,
                             @Field("member_ID") String memberId, @Field("Type") String type);

    @FormUrlEncoded
    @POST("svchelpme.asmx/mobile_Update_Cases_close")
    Call<String> caseClosed(@Field("Comments") String comments, @Field("case_ID") String caseId,
                            @Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Members_Feedback_by_Case_ID")
    Call<String> get_feedback(@Field("case_ID") String caseId, @Field("Key") String key);

    /**
     * The five star flags are booleans, which Retrofit writes into the form as the text true or
     * false. The feedback test in CasesTest reads them back as "star2":"true".
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/Update_Feedback")
    Call<String> update_feedback(@Field("case_ID") String caseId, @Field("Comments") String comments,
                                 @Field("member_ID") String memberId, @Field("created_by") String createdBy,
                                 @Field("star1") boolean star1, @Field("star2") boolean star2,
                                 @Field("star3") boolean star3, @Field("star4") boolean star4,
                                 @Field("star5") boolean star5);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_Notifications_for_Member_ID")
    Call<String> getNotifications(@Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/remove_Notification_By_ID")
    Call<String> removeNotifications(@Field("notification_ID") String notificationId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_packages_with_Details")
    Call<String> getPackagesData(@Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_packages_with_Details_UPGRADE")
    Call<String> getPackagesUpgradeData(@Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/package_selected")
    Call<String> setPackagesSelected(@Field("package_ID") String packageId, @Field("member_ID") String memberId,
                                     @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/getActivationCode")
    Call<String> getAccessCode(@Field("member_ID") String memberId, @Field("package_ID") String packageId,
                               @Field("payment_ID") String paymentId, @Field("Mobile") String mobile,
                               @Field("Email") String email, @Field("Key") String key);

    /**
     * Unlike getAccessCode, this sends no Key and no contact fields. The activation code and
     * payment method go as plain form text.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/ActivateMember")
    Call<String> activateMember(@Field("member_ID") String memberId, @Field("package_ID") String packageId,
                                @Field("activationCode") String activationCode,
                                @Field("payment_Method") String paymentMethod);

    @FormUrlEncoded
    @POST("svchelpme.asmx/activate_as_ServiceProvider")
    Call<String> activateAsServiceProvider(@Field("member_ID") String memberId, @Field("payment_ID") String paymentId,
                                           @Field("Key") String key);

    /**
     * Only Key is posted. Gson reads the reply into GetServicesListResponse, whose NewDataSet
     * holds the row list.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/get_services")
    Call<GetServicesListResponse> get_services(@Field("Key") String key);

    /**
     * services is a single string field, so a list of services has to be joined into one value
     * before the call.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/insert_sp_services")
    Call<JsonObject> insert_sp_services(@Field("member_ID") String memberId, @Field("services") String services,
                                        @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_GlobalSettings")
    Call<String> getGlobalSettings(@Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_UserProfileDetails")
    Call<String> userprofile_detail(@Field("member_ID") String memberId, @Field("Key") String key);

    @FormUrlEncoded
    @POST("svchelpme.asmx/get_SP_feedback")
    Call<String> get_SP_feedback(@Field("member_ID") String memberId, @Field("Key") String key);

    /**
     * The Java name getUserServices differs from the get_SP_services path, so searching for the
     * path is the way to find this method.
     */
    @FormUrlEncoded
    @POST("svchelpme.asmx/get_SP_services")
    Call<String> getUserServices(@Field("member_ID") String memberId, @Field("Key") String key);
}
