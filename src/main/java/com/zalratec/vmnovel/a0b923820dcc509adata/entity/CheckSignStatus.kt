package com.zalratec.vmnovel.a0b923820dcc509adata.entity

/**
 * Has no fields or body, so only its type carries meaning.
 */
class CheckSignStatus
