/*
 * Empty abstract class that declares no members and no behaviour.
 */
package com.brarovex.form.entity;

public abstract class CallbackBase {

}
