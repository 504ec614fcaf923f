// Stands in for the host platform: the base of a bank service, with its connections.
package kd.ebg.egf.common.framework.bank.impl;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;

public abstract class AbstractImpl {

    public ConnectionFactory getConnectionFactory() {
        return new ConnectionFactory(RequestContextUtils.getBankParameterValue("bankFront_IP"),
                Integer.parseInt(RequestContextUtils.getBankParameterValue("bankFront_Port")),
                Integer.parseInt(RequestContextUtils.getBankParameterValue("frontProxy_Port")),
                RequestContextUtils.getBankParameterValue("frontProxyProtocol"),
                RequestContextUtils.getTimeOut());
    }

    public IConnection getFrontProxyConnection(ConnectionFactory factory) {
        return factory.getFrontProxyConnection();
    }

    public void openConnection(IConnection connection) throws IOException {
        connection.openConnection();
    }

    public OutputStream getOutputStream(IConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public InputStream getInputStream(IConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public void send(OutputStream os, String message) throws IOException {
        os.write(message.getBytes(RequestContextUtils.getCharset()));
        os.flush();
    }

    /**
     * Reads to the end of the stream and decodes it in the request charset.
     */
    public String recv(InputStream is) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = is.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), RequestContextUtils.getCharset());
    }

    public void closeOutputStreamQuietly(OutputStream os) {
        closeQuietly(os);
    }

    public void closeInputStreamQuietly(InputStream is) {
        closeQuietly(is);
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the exchange is over
        }
    }

    /**
     * The host's exchange with the bank front machine: send the packed message over TCP and read the
     * whole reply, which the front machine ends by closing the connection.
     */
    protected String sendToBank(String message) {
        try {
            IConnection connection = getConnectionFactory().getConnection();
            openConnection(connection);
            OutputStream os = getOutputStream(connection);
            send(os, message);
            try (InputStream is = getInputStream(connection)) {
                return recv(is);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
