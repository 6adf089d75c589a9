package unnamed;

public final class ErrorInfo {
    /**
     * message and details start null; only code is set here.
     */
    public String message;
    public String details;
    public int code;

    /**
     * Create a new ErrorInfo object with given error code.
     * @param code 错误码
     */
    public ErrorInfo(int code) {
        this.code = code;
    }
}
