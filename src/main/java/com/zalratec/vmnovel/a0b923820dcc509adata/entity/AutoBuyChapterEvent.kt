package com.zalratec.vmnovel.a0b923820dcc509adata.entity

//本书本章自动购买
class AutoBuyChapterEvent {
}
