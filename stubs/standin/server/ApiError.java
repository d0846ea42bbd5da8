// Stand-in for the app's server: an error answer, sent as {"code":code,"msg":message,"data":{}}.
package standin.server;

public final class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
