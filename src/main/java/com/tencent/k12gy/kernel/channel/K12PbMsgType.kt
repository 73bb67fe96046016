package com.tencent.k12gy.kernel.channel

/**
 * The type value is not stored; genCmd treats UnKnow like WithoutAuth.
 */
enum class K12PbMsgType(type: Int) {
    //什么都不知道
    UnKnow(0),
    //用户已登录后才可以发的pb
    WithAuth(1),
    //标记为noauth
    WithoutAuth(2),
    //登录前或登陆后才可以用的pb
    EitherAuth(3)
}
