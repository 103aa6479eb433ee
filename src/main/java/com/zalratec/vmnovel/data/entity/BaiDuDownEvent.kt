package com.zalratec.vmnovel.data.entity

//百度关闭网盘分享码启动下载
class BaiDuDownEvent {
}
