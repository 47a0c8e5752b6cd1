package com.zenmelia.seedling.modle;

import java.io.Serializable;

/**
 * 发送短信验证码结果
 */
public class SendMessage implements Serializable {
}
