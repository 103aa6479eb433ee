/*
 * Holds one read-only Boolean set at construction and has no other state.
 */
package com.zalratec.vmnovel.data.entity

class LoginInOrOutEvent(
        //登陆状态:true=登陆，false=注销
        val isLogin:Boolean
)
