/*
 * Result callbacks for ReportModule: the negative codes come from the submit check and from upload
 * failure, and RESULT_REPORTED comes from a report result code of 1.
 */
package com.yy.mobile.ui.report.module;

public interface ReportModuleListener {
    int RESULT_INVALID_USER = -2;
    int RESULT_UPLOAD_FAIL =  -1;
    int RESULT_REPORTED = 1;
    void onSubmitted(); // 提交成功
    void onResult(int state);
}
