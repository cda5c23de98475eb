package com.baidu.xirang.framework.network;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class FDMRecordInfo {
	
	int mRspCode = 0; // the result of a task
	int mElapsedTime = -1; // the thread finish the task time
	int mConnectTime = -1; // the thread connect use time
	int mReadHeadTime = -1; // the thread read http head use time
	int mReadTime = -1; // the thread read http body use time
	int mRedirectTimes = 0; // number of redirects followed
	int mCurBytes = 0;
	int mLastBytes = 0;	
	
	void readState(final DataInput in) throws IOException {
		mRspCode = in.readInt();
		mElapsedTime = in.readInt();
		mConnectTime = in.readInt();
		mReadHeadTime = in.readInt();
		mReadTime = in.readInt();
		mRedirectTimes = in.readInt();
		mCurBytes = in.readInt();
		mLastBytes = in.readInt();		
	}
	
	void writeState(final DataOutput out) throws IOException {
		out.writeInt(mRspCode);
		out.writeInt(mElapsedTime);
		out.writeInt(mConnectTime);
		out.writeInt(mReadHeadTime);
		out.writeInt(mReadTime);
		out.writeInt(mRedirectTimes);
		out.writeInt(mCurBytes);
		out.writeInt(mLastBytes);
	}
		
	void readSplit(final DataInput in) throws IOException {
		mCurBytes = in.readInt();
		mLastBytes = in.readInt();		
	}
	
	void writeSplit(final DataOutput out) throws IOException {
		out.writeInt(mCurBytes);
		out.writeInt(mLastBytes);	
	}
		
	void dump(final String label) {
		
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
}
