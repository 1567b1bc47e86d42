package cz.evrizo.mobile.smartcity.android.init.activities.pubservices;

/**
 * Refreshes the place suggestions and clears the selected address.
 */
class AddressResetTask implements Runnable {

    final DefectLoader owner;

    AddressResetTask(DefectLoader owner) {
        this.owner = owner;
    }

    /**
     * With no selected address, a later submit geocodes the typed place text instead of reusing
     * the old choice.
     */
    @Override
    public void run() {
        this.owner.reportingActivity.fillPlaceSuggestions();
        // remove already selected address
        this.owner.reportingActivity.selectedAddress = null;
    }
}
