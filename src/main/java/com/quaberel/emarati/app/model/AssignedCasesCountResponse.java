package com.quaberel.emarati.app.model;

/**
 * Gson model of the assigned-case counts: the same rows as the member's own case counts, one per
 * case status with its count.
 */
public class AssignedCasesCountResponse extends GetDashboardCountResponse {
}
