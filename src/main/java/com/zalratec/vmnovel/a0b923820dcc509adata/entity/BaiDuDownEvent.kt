package com.zalratec.vmnovel.a0b923820dcc509adata.entity

//百度关闭网盘分享码启动下载
class BaiDuDownEvent {
}
