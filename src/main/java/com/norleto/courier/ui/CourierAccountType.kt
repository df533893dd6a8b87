/*
 * Names the two courier account kinds, EXTERNAL and COMPANY.
 */
package com.norleto.courier.ui

enum class CourierAccountType { EXTERNAL, COMPANY }
