package com.evdevex.haoqinsheng.WebSocket.socketio;

/**
 * socket.io的客户端，ConnectCallback连接完成时交出（应用中未使用socket.io连接）
 */
public class SocketIOClient {
}
