/*
 * Stateless class; two separate instances are never equal under default equality.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCoinEvent
