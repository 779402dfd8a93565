package com.pingan.core.im.client.app.client;

/**
 * Callbacks for the connection lifecycle: a normal close, a close caused by an exception, the
 * countdown before a reconnection attempt, and whether it succeeded.
 */
public interface ConnectionListener {

    /**
     * 本地连接被关闭
     */
    public void connectionClosed();

    /**
     * 因某一个异常而关闭
     * 
     * @param e
     */
    public void connectionClosedOnError(final Exception e);

    /**
     * Fired to indicate that a reconnection attempt will be made in <tt>seconds</tt> seconds.<p>
     *
     * @param seconds the number of seconds that a reconnection attempt will be made in
     */
    public void reconnectingIn(final int seconds);

    /**
     * 重新连接成功
     */
    public void reconnectionSuccessful();

    /**
     * 重新连接失败，连接失败异常
     * 
     * @param e
     */
    public void reconnectionFailed(final Exception e);

}
