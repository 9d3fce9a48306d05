/*
 * Decode outcomes coded 2 and 3, with NotSet as 4; there is no getter or int conversion, so
 * toString alone exposes the code.
 */
package app;

public enum DecodeResult
{
    CALL_E_DECODE_SUCCESS_VIDEO(2),       //解码一个Video成功
    CALL_E_DECODE_SUCCESS_DATA(3),        //解码一个Data成功
    NotSet (4);                           //默认值

    private int value;

    private DecodeResult(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(this.value);
    }
}
