package evvovex.model;

/**
 * Result of a conference operation (notify type 28); filled by XmlCodec.parseOperationResult.
 * Unlike ConfNotice, which is a request sent to native code as it is.
 */
public class ConfNotice2 extends ConfBean {
    private int operateType;
    private int result;
    private int reason;

    public ConfNotice2() {
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
