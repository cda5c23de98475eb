/*
 * Stores, queries and deletes MobileLiveMusicInfo records through an ORMLite DAO. Each public
 * method wraps its work in a DbCommand that is handed to execute. The command's perform does the
 * DAO calls and stores its outcome in result.value. onSuccess and onError log, and most of them
 * post an RxBus event, because callers learn of outcomes only through those events. Save calls
 * skip any record whose musicFilePath does not point to an existing file.
 */
package com.garvato.core.livemusic;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.yy.mobile.RxBus;
import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;
import com.yy.mobile.plugin.main.events.IMobileLiveMusicDbClient_onDeleteMusicInfoByMusicPathSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveMusicDbClient_onDeleteMusicInfoSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveMusicDbClient_onQueryMusicInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveMusicDbClient_onQueryMusicInfos_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveMusicDbClient_onSaveMusicinfoSuccess_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreError;
import com.garvato.core.db.AbstractBaseDb;
import com.garvato.core.db.DbCommand;
import com.yy.mobile.util.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MobileLiveMusicDb extends AbstractBaseDb implements IMobileLiveMusicDb {
    public final static String TAG = "MobileLiveMusicDb";

    /**
     * Does nothing for a null or empty list. A one-element list is written directly, and a longer
     * list is written inside callBatchTasks so the writes run as one batch.
     */
    @Override
    public void saveMusicInfos(final List<MobileLiveMusicInfo> musicInfos) {
        if (musicInfos != null && musicInfos.size() > 0) {
            execute(new DbCommand() {

                // Kept as a field of the command so that the Callable below can reach the DAO that
                // perform fetched.
                Dao<MobileLiveMusicInfo, Long> dao;

                @Override
                public void perform() throws Exception {
                    dao = getDao(MobileLiveMusicInfo.class);
                    if (musicInfos.size() == 1) {
                        MobileLiveMusicInfo mobileLiveMusicInfo = musicInfos.get(0);
                        // The file check runs for each record, so a record whose file is missing
                        // is silently skipped rather than failing the command.
                        if(FileUtil.isFileExists(mobileLiveMusicInfo.musicFilePath)){
                            dao.createOrUpdate(mobileLiveMusicInfo);
                        }
                    } else {
                        dao.callBatchTasks(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                MLog.info(TAG, "saveMobileLiveMusicInfo number " + musicInfos.size());
                                for (MobileLiveMusicInfo mobileLiveMusicInfo : musicInfos) {
                                    if(FileUtil.isFileExists(mobileLiveMusicInfo.musicFilePath)){
                                        dao.createOrUpdate(mobileLiveMusicInfo);
                                    }
                                }
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // The count logged is the size of the list passed in, not the number of rows
                    // written. With three records, one of which has a missing file, the log still
                    // says 3 succeeded although only 2 were written.
                    MLog.info(TAG, "saveMobileLiveMusicInfo number " + musicInfos.size() + " succeeded");
                }

                @Override
                public void onError(CoreError error) {
                    MLog.error(TAG, "saveMobileLiveMusicInfo number " + musicInfos.size() + " failed: " + error.message + error.cause);
                }
            });
        }

    }

    /**
     * Saves a single record. A listener hears about it only when the save created a new row.
     */
    @Override
    public void saveMusicInfo(final MobileLiveMusicInfo musicInfo) {
        if (musicInfo != null) {
            execute(new DbCommand() {

                @Override
                public void perform() throws Exception {
                    Dao<MobileLiveMusicInfo, Long> dao = getDao(MobileLiveMusicInfo.class);
                    if(FileUtil.isFileExists(musicInfo.musicFilePath)){
                        // result.value is set only when the file exists. For a missing file no
                        // status is stored, and the null check in onSuccess ends the callback
                        // there.
                        result.value = dao.createOrUpdate(musicInfo);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    Dao.CreateOrUpdateStatus status = (Dao.CreateOrUpdateStatus) result;
                    if (status == null) {
                        return;
                    }
                    MLog.info(TAG, "saveMobileLiveMusicInfo succeeded isCreated:" + status.isCreated());
                    // An update of an existing row is logged but posts no event, so listeners only
                    // learn about newly created rows.
                    if (status.isCreated()) {
                        RxBus.getDefault().post(new IMobileLiveMusicDbClient_onSaveMusicinfoSuccess_EventArgs(musicInfo));
                    }
                }

                @Override
                public void onError(CoreError error) {
                    MLog.error(TAG, "saveMobileLiveMusicInfo number failed: " + error.message + error.cause);
                }
            });
        }
    }

    /**
     * Reads every stored record and posts the list in an onQueryMusicInfos event, on success and
     * on error alike.
     */
    @Override
    public void queryAllMusicInfos() {
        execute(new DbCommand() {

            @Override
            public void perform() throws Exception {
                Dao<MobileLiveMusicInfo, Long> dao = getDao(MobileLiveMusicInfo.class);
                MLog.info(TAG, "queryMobileLiveMusicInfos");
                List<MobileLiveMusicInfo> musicItems = dao.queryBuilder().query();
                // An empty table stores no list here, so listeners may receive no list at all in
                // that case rather than an empty one.
                if (musicItems != null && musicItems.size() > 0) {
                    result.value = musicItems;
                }
            }

            @Override
            public void onSuccess(Object result) {
                List<MobileLiveMusicInfo> musicInfos = (List<MobileLiveMusicInfo>) result;
                MLog.info(TAG, "onQueryMusicInfos  succeeded ");
                RxBus.getDefault().post(new IMobileLiveMusicDbClient_onQueryMusicInfos_EventArgs(musicInfos));
            }

            @Override
            public void onError(CoreError error) {
                MLog.error(TAG, "onQueryMusicInfos failed: " + error.message, error.cause, new Object[0]);
                // On failure an empty list is posted, so listeners still get an answer and can
                // tell it apart from the success case only through the log.
                List<MobileLiveMusicInfo> musicInfos = new ArrayList<>();
                RxBus.getDefault().post(new IMobileLiveMusicDbClient_onQueryMusicInfos_EventArgs(musicInfos));

            }
        });
    }

    /**
     * A null musicId returns without running a command or posting anything.
     */
    @Override
    public void queryMusicInfo(final String musicId) {

        if (musicId != null) {
            execute(new DbCommand() {

                @Override
                public void perform() throws Exception {
                    Dao<MobileLiveMusicInfo, Long> dao = getDao(MobileLiveMusicInfo.class);
                    MLog.info(TAG, "queryMobileLiveMusicInfo musicId " + musicId);
                    List<MobileLiveMusicInfo> musicItems = dao.queryBuilder().where().eq("musicID", musicId).query();
                    if (musicItems != null && musicItems.size() > 0) {
                        // If several rows share the same musicID, only the first one returned by
                        // the query is posted.
                        result.value = musicItems.get(0);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    MobileLiveMusicInfo musicInfo = (MobileLiveMusicInfo) result;
                    MLog.info(TAG, "onQueryMusicInfo id " + musicId + " succeeded ");
                    RxBus.getDefault().post(new IMobileLiveMusicDbClient_onQueryMusicInfo_EventArgs(musicId, musicInfo));

                }

                @Override
                public void onError(CoreError error) {
                    // No event is posted on error, so a listener waiting for onQueryMusicInfo gets
                    // no reply.
                    MLog.error(TAG, "onQueryMusicInfo id " + musicId + " failed: " + error.message, error.cause, new Object[0]);
                }
            });
        }
    }

    @Override
    public void deleteMusicInfo(final String musicId) {
        // Unlike the save and query methods, this fetches the DAO on the calling thread before the
        // command is built.
        final Dao<MobileLiveMusicInfo, Long> dao = getDao(MobileLiveMusicInfo.class);
        execute(new DbCommand() {

            @Override
            public void perform() throws Exception {
                DeleteBuilder<MobileLiveMusicInfo, Long> db = dao.deleteBuilder();
                MLog.info(TAG, "deleteMobileLiveMusicInfo musicInfoId:" + musicId);
                db.where().eq("musicID", musicId);
                // The deleted-row count is stored but never checked. A musicId that matches no
                // rows still reaches onSuccess and posts the success event.
                result.value = db.delete();
            }

            @Override
            public void onSuccess(Object result) {
                MLog.info(TAG, "deleteMobileLiveMusicInfo  succeeded ");
                RxBus.getDefault().post(new IMobileLiveMusicDbClient_onDeleteMusicInfoSuccess_EventArgs(musicId));
            }

            @Override
            public void onError(CoreError error) {
                MLog.error(TAG, "deleteMobileLiveMusicInfo failed: " + error.message, error.cause, new Object[0]);
            }
        });
    }

    /**
     * Works like deleteMusicInfo, but matches rows by the stored musicFilePath column instead of
     * the music ID. The DAO is again fetched before execute, and the success event is posted
     * whatever number of rows was removed.
     */
    @Override
    public void deleteMusicInfoByPath(final String musicPath) {
        final Dao<MobileLiveMusicInfo, Long> dao = getDao(MobileLiveMusicInfo.class);
        execute(new DbCommand() {

            @Override
            public void perform() throws Exception {
                DeleteBuilder<MobileLiveMusicInfo, Long> db = dao.deleteBuilder();
                MLog.info(TAG, "deleteMobileLiveMusicInfoByPath musicPath:" + musicPath);
                db.where().eq("musicFilePath", musicPath);
                result.value = db.delete();
            }

            @Override
            public void onSuccess(Object result) {
                MLog.info(TAG, "deleteMobileLiveMusicInfoByPath  succeeded ");
                RxBus.getDefault().post(new IMobileLiveMusicDbClient_onDeleteMusicInfoByMusicPathSuccess_EventArgs(musicPath));
            }

            @Override
            public void onError(CoreError error) {
                MLog.error(TAG, "deleteMobileLiveMusicInfoByPath failed: " + error.message, error.cause, new Object[0]);
            }
        });
    }
}
