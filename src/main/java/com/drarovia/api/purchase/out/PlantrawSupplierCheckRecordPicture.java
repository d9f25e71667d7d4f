package com.drarovia.api.purchase.out;

public class PlantrawSupplierCheckRecordPicture {


}
