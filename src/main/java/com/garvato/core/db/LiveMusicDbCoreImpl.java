/*
 * Music playlist core that forwards each call to the IMobileLiveMusicDb core obtained from
 * DbManager.getDb.
 */
package com.garvato.core.db;

import com.yy.mobile.core.mobilelive.MobileLiveMusicInfo;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.livemusic.IMobileLiveMusicDb;
import com.garvato.core.mobilelive.ILiveMusicDbCore;

public class LiveMusicDbCoreImpl extends AbstractBaseCore implements ILiveMusicDbCore {

	public static final String logTag = "LiveMusicDbCoreImpl";

	public LiveMusicDbCoreImpl() {
		// Fetching the database here starts DbManager on first use and attaches the shared context
		// if the implementation is MobileLiveMusicDb.
		DbManager.getDb(IMobileLiveMusicDb.class);
	}

	@Override
	public void clearPlaylist() {
		DbManager.getDb(IMobileLiveMusicDb.class).queryAllMusicInfos();
	}

	@Override
	public void addMusic(MobileLiveMusicInfo musicInfo) {
		// Each call looks the database core up again instead of keeping a reference.
		DbManager.getDb(IMobileLiveMusicDb.class).saveMusicInfo(musicInfo);
	}

	@Override
	public void deleteMusic(String songId) {
		DbManager.getDb(IMobileLiveMusicDb.class).deleteMusicInfo(songId);
	}

	@Override
	public void setCurrentMusic(String songId) {
		DbManager.getDb(IMobileLiveMusicDb.class).deleteMusicInfo(songId);
	}
}
