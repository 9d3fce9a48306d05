package evvovex.model;

/**
 * One floor entry of an audio-level report (notify type 20); filled by ConfParser.parseAudioLevels.
 */
public class ConfMember extends ConfBean {
    private int microphoneState;
    private int timeoutFlag;
    private int volume;

    public ConfMember() {
    }

    public void setMicrophoneState(int microphoneState) {
        this.microphoneState = microphoneState;
    }

    public void setTimeoutFlag(int timeoutFlag) {
        this.timeoutFlag = timeoutFlag;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
