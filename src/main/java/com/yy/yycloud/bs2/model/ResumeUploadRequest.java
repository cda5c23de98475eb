/*
 * Carries a PersistableUpload for an upload to continue, a progress listener and the inherited
 * request settings. Setters store values as given, and with-methods delegate to them and return
 * this. persistableUpload stays null until set.
 */
package com.yy.yycloud.bs2.model;

import com.yy.yycloud.bs2.event.ProgressListener;
import com.yy.yycloud.bs2.transfer.PersistableUpload;

public class ResumeUploadRequest extends BS2WebServiceRequest<ResumeUploadRequest> {
    public PersistableUpload persistableUpload;
    /**
     * The NO_OP default keeps getProgressListener non-null unless a caller sets null explicitly.
     */
    public ProgressListener  progressListener = ProgressListener.NO_OP;

    public void setPersistableUpload(PersistableUpload persistableUpload) {
        this.persistableUpload = persistableUpload;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ResumeUploadRequest withPersistableUpload(PersistableUpload persistableUpload) {
        setPersistableUpload(persistableUpload);
        return this;
    }

    public ResumeUploadRequest withProgressListener(ProgressListener progressListener) {
        setProgressListener(progressListener);
        return this;
    }


    public PersistableUpload getPersistableUpload() {
        return persistableUpload;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }
}
