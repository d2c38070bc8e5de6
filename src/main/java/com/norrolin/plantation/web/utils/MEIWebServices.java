package com.norrolin.plantation.web.utils;

import com.norrolin.plantation.model.MECaneType;
import com.norrolin.plantation.model.MECaneVariety;
import com.norrolin.plantation.model.MEGrower;
import com.norrolin.plantation.model.MEIrrigation;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEPlantationType;
import com.norrolin.plantation.model.MEVillage;
import com.norrolin.plantation.model.MePlantationForm;
import com.norrolin.plantation.response.MEJsonResponse;

/**
 * Declares the server operations the app uses. These are uploading a plantation form for a JSON
 * response, looking up a grower by device id and a village by grower id, and listing cane types,
 * varieties, plantation types and irrigations. Each method may throw any exception, so callers
 * must catch broadly.
 */
public interface MEIWebServices {
	MEJsonResponse uploadPlantationForm(MePlantationForm plantationForm) throws Exception;
    MEGrower getGrowerDetails(String deviceId) throws Exception;
    MEVillage getVillageName(Long growerId) throws Exception;
    MEList<MECaneType> listAllCaneTypes() throws Exception;
    MEList<MECaneVariety> listAllCaneVarities() throws Exception;
    MEList<MEPlantationType> listAllPlantationTypes() throws Exception;
    MEList<MEIrrigation> listAllIrrigations() throws Exception;
   }
