package app.callconfig;

/**
 * 说明：下发给呼叫层的请求，字符串形式为XML。
 */
public class VideoWindowInfo extends CallCfgBase
{

    // VideoSource value, renderer window index, display slot
    private Integer videoType;
    private Integer render;
    private Integer display;

    public VideoWindowInfo(int videoType, int render, int display)
    {
        this.videoType = videoType;
        this.render = render;
        this.display = display;
    }
}
