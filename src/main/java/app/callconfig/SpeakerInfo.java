/*
 * Carries first and second speaker strings with the inherited conference and call ids.
 */
package app.callconfig;

public class SpeakerInfo extends CallCfgNetBase
{

    private String firstSpeaker;
    private String secondSpeaker;

    public void setFirstSpeaker(String firstSpeaker)
    {
        this.firstSpeaker = firstSpeaker;
    }

    public void setSecondSpeaker(String secondSpeaker)
    {
        this.secondSpeaker = secondSpeaker;
    }
}
