// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer, not on Maven Central): a play-auth source
// (vid + credential) and its builder. The local store of the stand-in asks for no credential.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String mVid;
    private final String mQuality;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        mVid = builder.mVid;
        mQuality = builder.mQuality;
    }

    public String getVid() {
        return mVid;
    }

    public String getQuality() {
        return mQuality;
    }

    public static class AliyunPlayAuthBuilder {
        private String mVid;
        private String mQuality;

        public void setVid(String vid) {
            mVid = vid;
        }

        public void setPlayAuth(String playAuth) {
        }

        public void setQuality(String quality) {
            mQuality = quality;
        }

        public void setTitle(String title) {
        }

        public void setFormat(String format) {
        }

        public void setIsEncripted(int isEncripted) {
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
