package com.bradalia.base.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

/**
 * Plain socket factory whose sockets have their send and receive buffers capped at the given size
 * (in bytes), so an upload's progress follows what actually left the device.
 */
public class RestrictedSocketFactory extends SocketFactory {

    private final int bufferSize;
    private final SocketFactory delegate = SocketFactory.getDefault();

    public RestrictedSocketFactory(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    private Socket restrict(Socket socket) throws SocketException {
        socket.setSendBufferSize(bufferSize);
        socket.setReceiveBufferSize(bufferSize);
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return restrict(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return restrict(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return restrict(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return restrict(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return restrict(delegate.createSocket(address, port, localAddress, localPort));
    }
}
