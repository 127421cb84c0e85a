/*
 * Lists the units in which goods can be counted, as plain constants.
 */
package com.galsatec.comm.bean;

public enum UnitType {
    PALLET, BOX, BAG, PIECE, ANA, CASE, BULK_CARGO;
}
