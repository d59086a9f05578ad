package app.delivery

/**
 * The application component as the web panel and the delayed send reach it through Hilt's entry
 * point (AppComponent implements it); its users cast it to AppComponent for the providers.
 */
interface DeliveryComponent
