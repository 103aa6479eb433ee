package com.zalratec.vmnovel.a0b923820dcc509adata.entity

//关闭听书
class CloseListenBookAt {
}
