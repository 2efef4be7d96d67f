package d5;

/**
 * Receives each block of PCM that AudioRecordUtils reads from the microphone.
 */
public interface AudioRecordCallback {
    void onRecordData(byte[] data);
}
