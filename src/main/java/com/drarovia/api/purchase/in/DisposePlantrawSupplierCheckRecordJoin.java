package com.drarovia.api.purchase.in;

public class DisposePlantrawSupplierCheckRecordJoin {


}
