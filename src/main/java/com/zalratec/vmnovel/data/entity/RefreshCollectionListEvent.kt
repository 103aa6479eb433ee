/*
 * Class with no properties, built with no arguments and holding nothing.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCollectionListEvent
