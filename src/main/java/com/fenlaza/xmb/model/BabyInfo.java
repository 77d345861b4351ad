/*
 * A serializable model with no fields, so its instances carry no data.
 */
package com.fenlaza.xmb.model;

import java.io.Serializable;

public class BabyInfo implements Serializable {
}
