package com.firebase.jobdispatcher;

/**
 * Stand-in for the parameters of a running Firebase JobDispatcher job, of which the app reads
 * none.
 */
public class JobParameters {
    JobParameters() {
    }
}
