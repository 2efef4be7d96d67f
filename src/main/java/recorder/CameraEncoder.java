package recorder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.brivaro.doorbell.nobrand.ui.activity.VideoCallCaptureActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.nio.ByteBuffer;

import event.DeviceEvent;
import logging.Logger;

/**
 * Encodes the phone camera's preview for an indoor-unit call: the frames the capture screen puts
 * in its frame queue (NV21, already turned upright) go through an H.264 encoder and the encoded
 * pictures to the call's channel on the device link (the channel the link reports with event 235).
 */
public class CameraEncoder {
    private static final String TAG = "CameraEncoder";
    private static final String MIME = "video/avc";

    private final int width;
    private final int height;
    private final int frameRate;
    private final int bitrate;
    private MediaCodec codec;
    private boolean semiPlanar;
    private volatile boolean running;
    private volatile int channelId = -1;
    private Thread worker;

    public CameraEncoder(Context context, int width, int height, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }

    /** Whether the encoder takes its chroma as UV pairs, so that the camera's VU pairs must be swapped. */
    public boolean needsUvSwap() {
        return semiPlanar;
    }

    public void start() throws IOException {
        codec = MediaCodec.createEncoderByType(MIME);
        int colorFormat = pickColorFormat(codec.getCodecInfo());
        semiPlanar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        running = true;
        EventBus.getDefault().register(this);
        worker = new Thread(this::encodeLoop, TAG);
        worker.start();
    }

    public void stop() {
        running = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        VideoCallCaptureActivity.frameQueue.clear();
    }

    /** The channel of the call the pictures go to. */
    @Subscribe
    public void onChannel(DeviceEvent event) {
        if (event.getType() == 235) {
            channelId = event.getValue();
        }
    }

    private static int pickColorFormat(MediaCodecInfo info) {
        for (int format : info.getCapabilitiesForType(MIME).colorFormats) {
            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                return format;
            }
        }
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    private void encodeLoop() {
        MediaCodec codec = this.codec;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long frame = 0;
        try {
            while (running) {
                byte[] data = VideoCallCaptureActivity.frameQueue.poll(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (data != null) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        buffer.clear();
                        int length = Math.min(data.length, buffer.remaining());
                        buffer.put(data, 0, length);
                        codec.queueInputBuffer(in, 0, length, frame++ * 1000000L / Math.max(1, frameRate), 0);
                    }
                }
                int out;
                while ((out = codec.dequeueOutputBuffer(info, 0)) >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    byte[] encoded = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(encoded, 0, info.size);
                    codec.releaseOutputBuffer(out, false);
                    send(encoded);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Logger.error(TAG, " encoding stopped: ", e.getMessage());
        } finally {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
                // the codec was never started or already failed
            }
            codec.release();
        }
    }

    private void send(byte[] encoded) {
        if (channelId >= 0 && DoorBellService.userApi != null) {
            DoorBellService.userApi.getIotManager().sendVideoData(channelId, encoded, encoded.length);
        }
    }
}
