package com.brivaro.iot.api;

/**
 * Callbacks from the iot layer into the application. In the data callbacks only the first
 * bufLength bytes of buf carry data. In onImgData the image bytes come before descriptorId in the
 * parameter list, though the javadoc above lists them the other way round.
 */
public interface IOTListener {
    /**
     * iot在收到rtc的视频数据回调
     *
     * @param buf       接收到的数据
     * @param bufLength buf数组的有效数据长度
     */
    void onVideoData(byte[] buf, int bufLength);

    /**
     * iot在收到rtc的音频数据回调
     *
     * @param buf       接收到的数据
     * @param bufLength buf数组的有效数据长度
     */
    void onAudioData(byte[] buf, int bufLength);

    /**
     * 通道创建的回调
     * @param channelId
     */
    void onChannelCreated(int channelId, int videoType, int audioType);

    /**
     * 通道id更新的回调
     *
     * @param oldChannelId
     * @param newChannelId
     * @param sessionId
     */
    void onChannelIdUpdate(int oldChannelId, int newChannelId, int sessionId);

    /**
     * 通道关闭的回调
     *
     * @param channelId
     */
    void onChannelClosed(int channelId);

    /**
     * 发起开启媒体流的回调
     *
     * @param uid
     * @param channelId
     * @param devType
     * @param videoType
     */
    void onStartMedia(String uid, int channelId, int devType, int videoType);

    /**
     * 预览图数据回调
     *
     * @param uid          用户ID
     * @param channelId    通道ID
     * @param descriptorId 图片描述ID
     * @param imgData      图片数据
     */
    void onImgData(String uid, int channelId, byte[] imgData, int descriptorId);

    /**
     * 视频数据开始播放的回调
     */
    void onVideoDataPlaying();

    /**
     * 被叫方已经接听的回调
     */
    void onVideoHasAnswer();

    /**
     * 已经存在一路会话的回调
     */
    void onSessionIsExists();
}
