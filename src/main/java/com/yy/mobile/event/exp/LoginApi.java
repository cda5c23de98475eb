/*
 * The single enum instance holds the current ILoginApi and IgetPresetner. Both stay null until
 * their setters run, so the getters return null before registration.
 */
package com.yy.mobile.event.exp;

public enum LoginApi {

	INSTANCE;

	public ILoginApi mILoginApi;
	public IgetPresetner mIgetPresetner;

	LoginApi(){
	}

	public ILoginApi getILoginApi() {
		return mILoginApi;
	}


	public IgetPresetner getIgetPresetner() {
		return mIgetPresetner;
	}

	public void setILoginApi(ILoginApi mILoginApi) {
		this.mILoginApi = mILoginApi;
	}

	public void setIgetPresetner(IgetPresetner igetPresetner) {
		this.mIgetPresetner = igetPresetner;
	}
}
