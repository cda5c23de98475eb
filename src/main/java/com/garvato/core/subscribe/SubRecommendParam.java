/*
 * Holds the paging settings for a recommendation request: a load type, a page index and a page
 * size that defaults to 30. The constructor is private, so callers fill a nested Builder and call
 * build(), which copies the Builder's three values into a new instance. toString prints all three
 * fields for logging.
 */
package com.garvato.core.subscribe;

public class SubRecommendParam {

    public int loadType;
    /**
     * This default is always overwritten by build() with the Builder's pageSize, which also
     * defaults to 30.
     */
    public int pageSize = 30;
    public int page;

    /**
     * Private, so instances come only from Builder.build().
     */
    private SubRecommendParam() {
    }

    public int getLoadType() {
        return loadType;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SubRecommendParam{");
        sb.append("loadType=").append(loadType);
        sb.append(", pageSize=").append(pageSize);
        sb.append(", page=").append(page);
        sb.append('}');
        return sb.toString();
    }


    public static class Builder {
        public int loadType;
        public int pageSize = 30;
        public int page;

        /**
         * Each call returns a new, independent object, so one Builder can produce several params.
         * For example, new Builder().setPage(2).build() gives page=2, pageSize=30 and loadType=0.
         */
        public SubRecommendParam build() {
            SubRecommendParam param = new SubRecommendParam();
            param.setLoadType(loadType);
            param.setPageSize(pageSize);
            param.setPage(page);

            return param;
        }

        /**
         * Each setter returns the Builder itself, so calls can be chained before build().
         */
        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getLoadType() {
            return loadType;
        }
    }
}
