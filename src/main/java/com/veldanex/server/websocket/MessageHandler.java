/*
 * Base for callbacks that DefaultWebSocketClient calls with parsed messages of their registered
 * type code.
 */
package com.veldanex.server.websocket;

import com.o2o.messagevo.MessageVO;

public abstract class MessageHandler {
    
    public abstract void handle(MessageVO message);
    
}
