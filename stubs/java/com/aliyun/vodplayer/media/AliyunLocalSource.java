// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer, not on Maven Central): a local file source and
// its builder.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private final String mSource;

    private AliyunLocalSource(AliyunLocalSourceBuilder builder) {
        mSource = builder.mSource;
    }

    public String getSource() {
        return mSource;
    }

    public static class AliyunLocalSourceBuilder {
        private String mSource;

        public void setSource(String source) {
            mSource = source;
        }

        public void setTitle(String title) {
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(this);
        }
    }
}
