// Stands in for the host platform: opens connections to the bank front machine (TCP) and the front
// proxy (HTTP POST), both on the front machine's address.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class ConnectionFactory {
    private final String ip;
    private final int port;
    private final int frontProxyPort;
    private final String frontProxyProtocol;
    private final int timeOutMillis;

    public ConnectionFactory(String ip, int port, int frontProxyPort, String frontProxyProtocol, int timeOutSeconds) {
        this.ip = ip;
        this.port = port;
        this.frontProxyPort = frontProxyPort;
        this.frontProxyProtocol = frontProxyProtocol;
        this.timeOutMillis = timeOutSeconds * 1000;
    }

    public IConnection getConnection() {
        return new IConnection() {
            private final Socket socket = new Socket();

            @Override
            public void openConnection() throws IOException {
                socket.connect(new InetSocketAddress(ip, port), timeOutMillis);
                socket.setSoTimeout(timeOutMillis);
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                return socket.getOutputStream();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return socket.getInputStream();
            }
        };
    }

    public IConnection getFrontProxyConnection() {
        return new IConnection() {
            private HttpURLConnection connection;

            @Override
            public void openConnection() throws IOException {
                connection = (HttpURLConnection) new URL(frontProxyProtocol.toLowerCase(), ip, frontProxyPort, "/")
                        .openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(timeOutMillis);
                connection.setReadTimeout(timeOutMillis);
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                return connection.getOutputStream();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }
        };
    }
}
