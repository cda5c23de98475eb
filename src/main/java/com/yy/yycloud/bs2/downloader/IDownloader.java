package com.yy.yycloud.bs2.downloader;

/**
 * 断点续传下载接口：IDownloader，主要用于提供IDownloader接口类的下载、暂停，删除，获取进度等操作
 */
public interface IDownloader {

    /**
     * Values stored in the downloader's state by start, pause, resume, stop and delete2. The
     * running transfer checks the state before writing each buffer. PAUSE ends the transfer but
     * keeps the temporary file, so a later resume continues from its length. STOP closes and
     * deletes the temporary file. START and RESUME only matter when the downloader is queued.
     */
    public static interface DownloadState{

        /**
         * 当前下载状态 开始
         */
        public static final int STATE_START = 0x01;
        /**
         * 当前下载状态 暂停
         */
        public static final int STATE_PAUSE = 0x02;
        /**
         * 当前下载状态 重启
         */
        public static final int STATE_RESUME = 0x03;
        /**
         * 当前下载状态 停止
         */
        public static final int STATE_STOP = 0x04;
    }
    /**
     * method to init downloader instance with key, bucket
     * @param bucket session bucket, string
     * @param key downloading file's path, string
     * @return success code if success , otherwise error code
     */
    public int init(String bucket,String key);

    /**
     * method to set session token
     * @param token session token ,string
     * @return result code
     */
    public int setToken(String token);

    /**
     * 接口：下载监听器接口 用于回调下载过程中的各种状态，如下载错误，下载完成时的 状态监听等
     */
    public interface IDownloaderEventListener {

		/**
		 * IDownloader接口类下载启动完成后的回调通知
		 * @param downloader
		 */
		public void onStart(IDownloader downloader);
        
        /**
         * 监听IDownloader接口类下载过程中进度是否发生变化
         * @param downloader 触发回调的下载器
         * @param percent 下载文件当前进度百分比
         * @param byteSum 已经下载文件大小，单位：字节
         * @param byteTotal 下载文件总大小 单位：字节
         */
        public void onProgress(IDownloader downloader,float percent, long byteSum, long byteTotal);
        
        /**
         * 下载文件过程中发生了错误，将错误原因打印出来或则通过其他形式反馈给用户
         * @param errorMsg
         */
        public void onError(IDownloader downloader,String errorMsg);

        /**
         * method to process result code notification
         * @param downloader instance who trigger the code
         * @param res kind of result code
         */
        public void onCode(IDownloader downloader, int res);
    }

    /**
     * 接口IDowbnloader用于添加用户进行GET操作时使用的监听事件
     * @param listener 所要添加的IDownloaderEventListener类型的事件监听
     * @return 整型值，包括成功或失败的返回码
     */
    public int addListener(IDownloaderEventListener listener);

    /**
     * method to remove listener from listeners set
     * @param listener listener need to be removed
     * @return success code or error code
     */
    public int removeListener(IDownloaderEventListener listener);
    /**
     * 接口IDownloader提供的删除Download任务方法
     */
    public int delete2();

    /**
     * 接口：IDownloader的开始方法
     */
    public int start();

    /**
     * 接口：IDownloader停止方法，该方法用于提供终止、暂停正在下载的任务类
     */
    public int stop();

    /**
     * 接口：IDownloader的暂停方法，该方法用于提供暂停正在下载的任务类
     */
    public int pause();

    /**
     * 接口：IDownloader的重新开始下载方法，该方法用于提供重新开始下载正在下载的任务类
     */
    public int resume();

    /***
     * method to get bucket
     */
    public String getBucket();

    /**
     * method to get storage file path
     */
    public String getFilePath();

    /***
     * get token
     */
    public String getToken();

    /***
     * get key
     */
    public String getKey();
}
