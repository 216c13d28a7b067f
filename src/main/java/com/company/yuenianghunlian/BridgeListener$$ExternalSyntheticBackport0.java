/*
 * Declares an empty final class with no fields or methods.
 */
package com.company.yuenianghunlian;

public final class BridgeListener$$ExternalSyntheticBackport0 {
}
