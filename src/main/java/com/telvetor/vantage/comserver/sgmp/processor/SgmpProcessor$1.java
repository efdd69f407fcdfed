package com.telvetor.vantage.comserver.sgmp.processor;

/**
 * Empty holder class with no members.
 */
class SgmpProcessor$1 {
}
