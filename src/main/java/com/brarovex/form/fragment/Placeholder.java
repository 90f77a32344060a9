/*
 * Empty class with no members or behaviour.
 */
package com.brarovex.form.fragment;

final class Placeholder {
}
