package com.yy.mobile.http;

import com.yy.mobile.http.form.content.ContentBody;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 封装请求携带的参数信息.
 *
 */
public interface RequestParam extends CacheControlable {

    /**
     * 设置文件参数.
     *
     * @param key 键.
     * @param fileWrapper 文件封装器.
     */
    void putFileWrapper(String key, FileWrapper fileWrapper);

    /**
     * 设置文件参数.
     *
     * @param key 键.
     * @param contentBody 文件对应的contentBody.
     */
    void putContentBody(String key, ContentBody contentBody);

    /**
     * 设置文件参数.
     *
     * @param key 键.
     * @param fileData 文件的二进制数据和文件名.
     */
    void putFileData(String key, FileData fileData);

    /**
     * 设置字节数据参数.
     *
     * @param data 字节数据.
     */
    void setByteData(ByteData data);

    /**
     * 设置普通参数键值对.
     *
     * @param key 参数的key值
     * @param value 参数的value值
     */
    void putParam(String key, String value);

    /**
     * 设置相同key值的参数键值对列表.
     */
    void putParamList(String key, List<String> values);

    /**
     * 添加一个键值对.
     */
    void put(String key, String value);

    /**
     * 从请求参数中删除对应key的value.
     */
    void remove(String key);
    
    /**
     * 获取请求的URL地址.
     *
     * @return 请求的URL地址
     */
    public String getUrl();

    /**
     * 设置请求的URL地址.
     *
     * @param url 请求的URL地址
     */
    public void setUrl(String url);

    /**
     * 获取以二进制数据上传的file形式的参数.
     *
     * @return 以二进制数据上传的file形式的参数
     */
    Map<String, FileData> getFileDatas();

    /**
     * 获取普通参数（非file形式传参）.
     *
     * @return 普通参数（非file形式传参）
     */
    Map<String, String> getStringParams();

    /**
     * 获取同名多字符串参数（非file形式传参）.
     *
     * @return 同名多字符串参数
     */
    Map<String, List<String>> getMultiValueParams();
    
    /**
     * 获取以文件封装器传递的file参数.
     */
    Map<String, FileWrapper> getFileWrappers();
    

    /**
     * 获取以ContentBody方式封装的file参数.
     *
     * @return 以ContentBody方式封装的file参数
     */
    Map<String, ContentBody> getContentBodies();

    /**
     * 获取以二进制数据上传的字节数据.
     *
     * @return 以二进制数据上传的字节数据
     */
    ByteData getByteData();
    
    /**
     * 获取请求体字符串参数.
     *
     * @return 请求体字符串参数
     */
    String getBody();

    /**
     * Default charset for FileWrapper and FileData. Fields declared in an interface are implicitly
     * public static final.
     */
    public static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * 对文件的封装.
     *
     */
    public static class FileWrapper {
        /**
         * Public fields are read and written directly, so the getters below are not the only
         * access path.
         */
        public File file;
        public String fileName;
        public String contentType;
        /**
         * Stays UTF-8 unless the four-argument constructor is used.
         */
        public String charset = DEFAULT_CHARSET;

        /**
         * contentType stays null with this constructor, so getContentType() can return null.
         */
        public FileWrapper(File file, String fileName) {
            this.file = file;
            this.fileName = fileName;
        }

        public FileWrapper(File file, String fileName, String contentType) {
            this(file, fileName);
            this.contentType = contentType;
        }

        public FileWrapper(File file, String fileName, String contentType, String charset) {
            this(file, fileName, contentType);
            this.charset = charset;
        }

        /**
         * Returns the file mime type.
         */
        public String getContentType() {
            return contentType;
        }

        /**
         * Returns the file charset.
         */
        public String getCharset() {
            return charset;
        }

        /**
         * Returns the file.
         */
        public File getFile() {
            return file;
        }

        /**
         * Returns the file name.
         */
        public String getFileName() {
            // The "nofilename" fallback applies only to this getter. The public fileName field
            // itself stays null.
            return fileName != null ? fileName : "nofilename";
        }
    }

    /**
     * 对文件二进制数据的封装.
     *
     */
    public static class FileData {
        /**
         * Holds the caller's array reference without copying it, so later changes to that array
         * show up here.
         */
        public byte[] data;
        public String fileName;
        public String contentType;
        public String charset = DEFAULT_CHARSET;

        /**
         * contentType stays null with this constructor, so getContentType() can return null.
         */
        public FileData(byte[] data, String fileName) {
            this.data = data;
            this.fileName = fileName;
        }

        public FileData(byte[] data, String fileName, String contentType) {
            this.data = data;
            this.contentType = contentType;
            this.fileName = fileName;
        }

        public FileData(byte[] data, String fileName, String contentType, String charset) {
            this.data = data;
            this.contentType = contentType;
            this.fileName = fileName;
            this.charset = charset;
        }

        /**
         * Returns the file mime type.
         */
        public String getContentType() {
            return contentType;
        }

        /**
         * Returns the file charset.
         */
        public String getCharset() {
            return charset;
        }

        /**
         * Returns the file data.
         */
        public byte[] getData() {
            return data;
        }

        /**
         * Returns the file name.
         */
        public String getFileName() {
            // The "nofilename" fallback applies only to this getter. The public fileName field
            // itself stays null.
            return fileName != null ? fileName : "nofilename";
        }
    }

    /**
     * 字节数据.
     * 
     */
    public static class ByteData {
        /**
         * Holds the caller's array reference as given; null is accepted and returned unchanged by
         * getData().
         */
        public byte[] data;
        
        public ByteData(byte[] data) {
            this.data = data;
        }
        
        /**
         * Returns a byte array.
         */
        public byte[] getData() {
            return data;
        }
    }
}
