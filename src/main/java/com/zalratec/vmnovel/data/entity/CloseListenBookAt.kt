package com.zalratec.vmnovel.data.entity

//关闭听书
class CloseListenBookAt {
}
