package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * One type covers both states, and isLogin cannot change after construction.
 */
class LoginInOrOutEvent(
        //登陆状态:true=登陆，false=注销
        val isLogin:Boolean
)
